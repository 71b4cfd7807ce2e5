/*
 * Room converter pair: fromResultType writes the enum's name, and toResultType looks that name up
 * again. Renaming an enum entry therefore makes rows stored under the old name read back as OTHER.
 */
package converter

import androidx.room.TypeConverter
import com.cyroro.gccljsw.data.model.ResultType

/** Stores a [ResultType] by its name; a missing or unknown name reads back as [ResultType.OTHER]. */
class ResultTypeConverter {

    @TypeConverter
    fun fromResultType(type: ResultType): String? = type.name

    @TypeConverter
    fun toResultType(value: String?): ResultType = ResultType.entries.firstOrNull { it.name == value } ?: ResultType.OTHER
}
