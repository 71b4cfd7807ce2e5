/*
 * Supplies the concrete database behind ARDatabase. Its open delegate creates and drops the
 * schema, compares the table on disk with the expected layout, and starts change tracking when a
 * connection opens. The class also wires an invalidation tracker, reports which converters the DAO
 * needs, and builds one HistoryDao_Impl on first use. It declares no auto-migrations.
 */
package com.cyroro.gccljsw.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.db.dao.HistoryDao_Impl
import dao.HistoryDao
import kotlin.reflect.KClass

public class ARDatabase_Impl : ARDatabase() {
  /**
   * Built on the first getHistoryDao call and reused afterwards, so every caller shares one DAO
   * bound to this database.
   */
  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDao_Impl(this)
  }

  override fun clearAllTables() {
    // The false flag tells performClear that the schema has no foreign keys to handle while
    // emptying the named tables.
    super.performClear(false, StringDecoder.decode("", ""))
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version; the two decoded strings are identity hashes that
    // Room compares with those stored in the file to detect a schema change.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, StringDecoder.decode("", ""),
        StringDecoder.decode("", "")) {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Runs only when the database file is first created; the three statements run in this
        // order.
        connection.execSQL(StringDecoder.decode("", ""))
        connection.execSQL(StringDecoder.decode("", ""))
        connection.execSQL(StringDecoder.decode("", ""))
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Used when the schema is rebuilt destructively; only one statement runs here.
        connection.execSQL(StringDecoder.decode("", ""))
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts the invalidation tracker on this connection so observers learn of writes to
        // tracked tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text-search sync triggers before a migration runs.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsTbHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Each Column takes name, type, not-null flag, primary-key position, default and origin.
        // Only this first column has position 1, so the key is this single column. The next four
        // are not null, and the last two are nullable.
        _columnsTbHistory.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, 1))
        _columnsTbHistory.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1))
        _columnsTbHistory.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1))
        _columnsTbHistory.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1))
        _columnsTbHistory.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1))
        _columnsTbHistory.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1))
        _columnsTbHistory.put(StringDecoder.decode("", ""), TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), false, 0, null, 1))
        val _foreignKeysTbHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTbHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected layout has no foreign keys and no indices, so a table on disk with either
        // fails the comparison.
        val _infoTbHistory: TableInfo = TableInfo(StringDecoder.decode("", ""), _columnsTbHistory,
            _foreignKeysTbHistory, _indicesTbHistory)
        val _existingTbHistory: TableInfo = read(connection, StringDecoder.decode("", ""))
        // Any difference rejects the open with a message that shows both layouts, instead of
        // running against a mismatched table.
        if (!_infoTbHistory.equals(_existingTbHistory)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |tb_history(com.cyroro.gccljsw.db.entity.HistoryData).
              | Expected:
              |""".trimMargin() + _infoTbHistory + """
              |
              | Found:
              |""".trimMargin() + _existingTbHistory)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // No shadow tables or views are mapped, so only the decoded table name is tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("", ""))
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> =
        mutableMapOf<KClass<*>, List<KClass<*>>>()
    // Lists the converters HistoryDao_Impl needs so that Room can check they were supplied.
    _typeConvertersMap.put(HistoryDao::class, HistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override
      /**
       * Neither this method nor createAutoMigrations declares anything, so no migration comes from
       * this class.
       */
      fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the lazy DAO, which is constructed on the first call.
   */
  public override fun getHistoryDao(): HistoryDao = _historyDao.value
}
