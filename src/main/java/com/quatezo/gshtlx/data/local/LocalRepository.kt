package com.quatezo.gshtlx.data.local

import android.content.Context
import com.google.gson.Gson
import com.quatezo.gshtlx.commons.Constants
import com.quatezo.gshtlx.commons.model.SocketConfig
import com.quatezo.gshtlx.data.local.database.DbHelper
import com.quatezo.gshtlx.data.local.model.AccountCaching
import com.quatezo.gshtlx.data.local.model.DriverEntity
import com.quatezo.gshtlx.data.local.model.DriverHistoryEntity
import com.quatezo.gshtlx.data.local.model.SpeedingEntity
import com.quatezo.gshtlx.data.local.model.TripEntity
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Local storage: the database through dbHelper, plus the cached accounts and socket config in the
 * app's shared preferences.
 */
class LocalRepository @Inject constructor(private val context: Context, val dbHelper: DbHelper) {
    private val prefs by lazy { context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE) }
    private val gson = Gson()

    /**
     * Emits the stored driver, or DriverEntity.DEFAULT when none is logged in.
     */
    val currentDriverEntity: Observable<DriverEntity>
        get() = dbHelper.getCurrentDriverEntity().map { it ?: DriverEntity.DEFAULT }

    // Only one driver is kept: the new one replaces the stored one
    fun insertDriver(entity: DriverEntity) = dbHelper.deleteDriver().flatMap { dbHelper.insertDriverEntity(entity) }
    fun deleteDriver() = dbHelper.deleteDriver()

    fun hasTripItems() = dbHelper.hasTripItems()
    fun getTripEntities() = dbHelper.getTripEntities()
    fun insertTripEntity(entity: TripEntity) = dbHelper.insertTripEntity(entity)
    fun removeTripEntity(entity: TripEntity) = dbHelper.removeTripEntity(entity)
    fun removeTripEntities(entities: List<TripEntity>) = dbHelper.removeTripEntities(entities)
    fun removeAllTripEntity() = dbHelper.removeAllTripEntities()

    fun getSpeedEntities() = dbHelper.getSpeedEntities()
    fun insertSpeedingEntity(entity: SpeedingEntity) = dbHelper.insertSpeedingEntity(entity)
    fun removeSpeedingEntities(entity: SpeedingEntity) = dbHelper.removeSpeedingEntities(entity)
    fun removeSpeedingEntities(entities: List<SpeedingEntity>) = dbHelper.removeSpeedingEntities(entities)

    fun hasDriverHistoryItems() = dbHelper.hasDriverHistoryItems()
    fun getDriverHistoryEntities() = dbHelper.getDriverHistoryEntities()
    fun insertDriverHistoryEntity(entity: DriverHistoryEntity) = dbHelper.insertDriverHistoryEntity(entity)
    fun removeDriverHistoryEntity(entity: DriverHistoryEntity) = dbHelper.removeDriverHistoryEntity(entity)
    fun removeDriverHistoryEntities(entities: List<DriverHistoryEntity>) = dbHelper.removeDriverHistoryEntities(entities)

    /**
     * The config saved at the last login; empty (not valid) when none was saved.
     */
    fun getSocketConfig(): Observable<SocketConfig> = Observable.fromCallable {
        SocketConfig(prefs.getString(KEY_SOCKET_IP, null).orEmpty(), prefs.getString(KEY_SOCKET_PORT, null).orEmpty())
    }

    fun saveSocketConfig(config: SocketConfig) {
        prefs.edit().putString(KEY_SOCKET_IP, config.ip).putString(KEY_SOCKET_PORT, config.port).apply()
    }

    /**
     * Accounts that logged in on this device, the latest first.
     */
    fun getAccountsCaching(): List<AccountCaching> =
        prefs.getString(KEY_ACCOUNTS, null)?.let { gson.fromJson(it, Array<AccountCaching>::class.java).toList() } ?: listOf()

    fun saveAccountCaching(account: AccountCaching) {
        val accounts = listOf(account) + getAccountsCaching().filter { it.userName != account.userName }
        prefs.edit().putString(KEY_ACCOUNTS, gson.toJson(accounts)).apply()
    }

    companion object {
        private const val KEY_ACCOUNTS = "key_account_caching"
        private const val KEY_SOCKET_IP = "key_socket_ip"
        private const val KEY_SOCKET_PORT = "key_socket_port"
    }
}
