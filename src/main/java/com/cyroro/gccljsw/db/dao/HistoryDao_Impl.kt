/*
 * Stores and reads history records through Room, mapping each HistoryEntity to and from seven
 * statement columns. Each method takes its SQL and column names from StringDecoder.decode,
 * prepares a statement on a connection handed out by the RoomDatabase, binds or reads by position
 * and closes the statement in a finally block. Writes run through performSuspending inside a
 * transaction, the single-row lookup runs read-only, and observeAll returns a Flow that Room
 * re-queries when the watched table changes. One ResultTypeConverter turns resultType into text
 * and back on both paths.
 */
package com.cyroro.gccljsw.db.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.model.ResultType
import converter.ResultTypeConverter
import dao.HistoryDao
import entity.HistoryEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
public class HistoryDao_Impl(
  __db: RoomDatabase,
) : HistoryDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfHistoryEntity: EntityInsertAdapter<HistoryEntity>

  /**
   * One converter instance serves both the insert binding and the row reading, so the text it
   * writes for a ResultType is the text it is later given to read back.
   */
  private val __converters: ResultTypeConverter = ResultTypeConverter()
  init {
    this.__db = __db
    // Binds parameters 1 to 7 in the fixed order id, fileName, originalPath, proxyPath, timestamp,
    // resultType, account, so the SQL from createQuery must list its placeholders in that same
    // order.
    this.__insertAdapterOfHistoryEntity = object : EntityInsertAdapter<HistoryEntity>() {
      protected override fun createQuery(): String = StringDecoder.decode("", "")

      protected override fun bind(statement: SQLiteStatement, entity: HistoryEntity) {
        // id is widened to Long because integers are bound as 64-bit values, so an id of 42 binds
        // as 42L.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.fileName)
        statement.bindText(3, entity.originalPath)
        statement.bindText(4, entity.proxyPath)
        statement.bindLong(5, entity.timestamp)
        // A null from the converter becomes SQL NULL rather than text, and account is handled the
        // same way below because it is nullable.
        val _tmp: String? = __converters.fromResultType(entity.resultType)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        val _tmpAccount: String? = entity.account
        if (_tmpAccount == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAccount)
        }
      }
    }
  }

  /**
   * Passes every entity to the adapter in one call inside a single write transaction, so a failure
   * part way through rolls back the whole batch, and an empty vararg binds nothing.
   */
  public override suspend fun insert(vararg historyData: HistoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHistoryEntity.insert(_connection, historyData)
  }

  public override suspend fun query(id: Int): HistoryEntity? {
    val _sql: String = StringDecoder.decode("", "")
    // Runs read-only and without a transaction, since it executes one reading statement.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // Column positions are looked up by name on the prepared statement, so
        // getColumnIndexOrThrow fails here if the result lacks any of the seven columns.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfProxyPath: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfResultType: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        // Only the first row is read: if step() returns false there was no match and the result is
        // null, and any further rows are ignored.
        val _result: HistoryEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpOriginalPath: String
          _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
          val _tmpProxyPath: String
          _tmpProxyPath = _stmt.getText(_columnIndexOfProxyPath)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpResultType: ResultType
          // resultType is read as nullable text and passed to the converter even when it is NULL,
          // so the converter decides what a missing value becomes.
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfResultType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfResultType)
          }
          _tmpResultType = __converters.toResultType(_tmp)
          val _tmpAccount: String?
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          }
          // Constructor arguments follow the entity's positional order, which matches the bind
          // order of the insert adapter.
          _result = HistoryEntity(_tmpId,_tmpFileName,_tmpOriginalPath,_tmpProxyPath,_tmpTimestamp,_tmpResultType,_tmpAccount)
        } else {
          _result = null
        }
        _result
      } finally {
        // Closing the statement in finally releases it even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun updateFileName(id: Int, newFileName: String) {
    val _sql: String = StringDecoder.decode("", "")
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // newFileName goes to parameter 1 and id to parameter 2, so the SQL must place the
        // new-name placeholder before the id placeholder.
        _stmt.bindText(_argIndex, newFileName)
        _argIndex = 2
        _stmt.bindLong(_argIndex, id.toLong())
        // A single step() runs the update, and no row count is read, so an id that matches nothing
        // finishes without any error from this code.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Int) {
    val _sql: String = StringDecoder.decode("", "")
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // As with the update, an id that matches no row deletes nothing and raises no error here.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAll(): Flow<List<HistoryEntity>> {
    val _sql: String = StringDecoder.decode("", "")
    // createFlow runs the block again whenever Room sees the named table change, so each emission
    // is a complete list read through a newly prepared statement.
    return createFlow(__db, false, arrayOf(StringDecoder.decode("", ""))) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfFileName: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfOriginalPath: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfProxyPath: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfResultType: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _columnIndexOfAccount: Int = getColumnIndexOrThrow(_stmt, StringDecoder.decode("", ""))
        val _result: MutableList<HistoryEntity> = mutableListOf()
        // Each row is mapped the same way as in query, and an empty table emits an empty list
        // rather than null.
        while (_stmt.step()) {
          val _item: HistoryEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpFileName: String
          _tmpFileName = _stmt.getText(_columnIndexOfFileName)
          val _tmpOriginalPath: String
          _tmpOriginalPath = _stmt.getText(_columnIndexOfOriginalPath)
          val _tmpProxyPath: String
          _tmpProxyPath = _stmt.getText(_columnIndexOfProxyPath)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpResultType: ResultType
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfResultType)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfResultType)
          }
          _tmpResultType = __converters.toResultType(_tmp)
          val _tmpAccount: String?
          if (_stmt.isNull(_columnIndexOfAccount)) {
            _tmpAccount = null
          } else {
            _tmpAccount = _stmt.getText(_columnIndexOfAccount)
          }
          _item = HistoryEntity(_tmpId,_tmpFileName,_tmpOriginalPath,_tmpProxyPath,_tmpTimestamp,_tmpResultType,_tmpAccount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports no converters that must be supplied from outside, because the ResultTypeConverter is
     * created inside this class.
     */
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
