/*
 * Room data-access interface for the history table, with suspending insert, lookup, rename and
 * delete by id, plus a Flow of every row.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import entity.HistoryEntity
import kotlinx.coroutines.flow.Flow

/** The history table's queries; their SQL lives in the generated HistoryDao_Impl. */
@Dao
interface HistoryDao {
    @Insert
    suspend fun insert(vararg historyData: HistoryEntity)

    suspend fun query(id: Int): HistoryEntity?

    suspend fun updateFileName(id: Int, newFileName: String)

    suspend fun deleteById(id: Int)

    fun observeAll(): Flow<List<HistoryEntity>>
}
