/*
 * Room DAO for TripEntity, the only table read in timestamp order. Besides insert and three delete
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

    @Query("DELETE FROM TripEntity WHERE uid IN (:uidList)")
    fun deleteAll(uidList: List<String>)

    @Query("DELETE FROM TripEntity")
    fun deleteAll()

    /**
     * Sorts by ascending timestamp, so the oldest trip comes first; rows with equal timestamps
     * have no fixed relative order.
     */
    @Query("SELECT * FROM TripEntity ORDER BY time_stamp")
    fun getAll(): List<TripEntity?>?

    @Query("SELECT count(*) > 0 FROM TripEntity WHERE uid!='' LIMIT 1")
    fun isExists(): Boolean

    /**
     * Returns at most one row, the smallest timestamp, or an empty list when the table is empty;
     * getLatestTime mirrors it with DESC.
     */
    @Query("SELECT * FROM TripEntity ORDER BY time_stamp LIMIT 1")
    fun getOldestTime(): List<TripEntity?>

    @Query("SELECT * FROM TripEntity ORDER BY time_stamp DESC LIMIT 1")
    fun getLatestTime(): List<TripEntity?>

    @Query("SELECT COUNT(*) FROM TripEntity")
    fun getRowCount(): Int
}
