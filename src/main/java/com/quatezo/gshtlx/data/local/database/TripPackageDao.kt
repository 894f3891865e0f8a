/*
 * Room DAO for tripTable, the only table read in timestamp order. Besides insert and three delete
 * forms, it offers existence, row-count, oldest and newest lookups.
 */
package com.quatezo.gshtlx.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quatezo.gshtlx.data.local.model.TripEntity

@Dao
interface TripPackageDao {
    @Insert()
    fun insertAll(vararg entity: TripEntity)

    @Delete
    fun deleteAll(entity: TripEntity)

    @Query("DELETE FROM tripTable WHERE id IN (:uidList)")
    fun deleteAll(uidList: List<String>)

    @Query("DELETE FROM tripTable")
    fun deleteAll()

    /**
     * Sorts by ascending timestamp, so the oldest trip comes first; rows with equal timestamps
     * have no fixed relative order.
     */
    @Query("SELECT * FROM tripTable ORDER BY timestamp")
    fun getAll(): List<TripEntity?>?

    @Query("SELECT count(*) > 0 FROM tripTable WHERE id!='' LIMIT 1")
    fun isExists(): Boolean

    /**
     * Returns at most one row, the smallest timestamp, or an empty list when the table is empty;
     * getLatestTime mirrors it with DESC.
     */
    @Query("SELECT * FROM tripTable ORDER BY timestamp LIMIT 1")
    fun getOldestTime(): List<TripEntity?>

    @Query("SELECT * FROM tripTable ORDER BY timestamp DESC LIMIT 1")
    fun getLatestTime(): List<TripEntity?>

    @Query("SELECT COUNT(*) FROM tripTable")
    fun getRowCount(): Int
}
