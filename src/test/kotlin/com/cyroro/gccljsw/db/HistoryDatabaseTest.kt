/*
 * Builds ARDatabase in memory to check that Room picks ARDatabase_Impl and its HistoryDao_Impl.
 * Then checks ResultTypeConverter: every ResultType must survive the trip to its stored form and
 * back, and null or an unrecognised stored value must read as OTHER.
 */
package com.cyroro.gccljsw.db

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.cyroro.gccljsw.data.model.ResultType
import com.cyroro.gccljsw.db.dao.HistoryDao_Impl
import converter.ResultTypeConverter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryDatabaseTest {
    @Test
    fun roomTakesTheGivenImplementation() {
        // An in-memory database needs no file name and writes nothing to disk; it is closed at the
        // end.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ARDatabase::class.java).build()
        assertTrue(db is ARDatabase_Impl)
        assertTrue(db.getHistoryDao() is HistoryDao_Impl)
        db.close()
    }

    @Test
    fun resultTypesRoundTripAndUnknownOnesReadAsOther() {
        val converter = ResultTypeConverter()
        for (type in ResultType.entries) {
            // Loops over ResultType.entries, so a new constant is covered without changing the
            // test.
            assertEquals(type, converter.toResultType(converter.fromResultType(type)))
        }
        assertEquals(ResultType.OTHER, converter.toResultType(null))
        // A string matching no constant falls back to OTHER instead of throwing.
        assertEquals(ResultType.OTHER, converter.toResultType("PANORAMA"))
    }
}
