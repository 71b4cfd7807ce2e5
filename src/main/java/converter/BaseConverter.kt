package converter

/** The database's general type converters; the history table needs none beyond [ResultTypeConverter]. */
class BaseConverter
