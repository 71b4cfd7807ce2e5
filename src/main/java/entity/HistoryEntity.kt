package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.cyroro.gccljsw.data.model.ResultType

/**
 * One saved result in the history table, its columns in order: the name shown in the list, the saved image's path
 * ([originalPath]), the type label shown under the name ([proxyPath]), the save time in ms, the result type, and the
 * result's JSON payload ([account]: the type's history data, which opens the result screen again).
 */
@Entity
data class HistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val fileName: String,
    val originalPath: String,
    val proxyPath: String,
    val timestamp: Long,
    val resultType: ResultType,
    val account: String? = null
)
