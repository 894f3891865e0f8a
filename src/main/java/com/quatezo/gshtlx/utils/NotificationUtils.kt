package com.quatezo.gshtlx.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import com.quatezo.gshtlx.R

/**
 * The services' notifications: the foreground one while a service runs, and the one shown when a
 * service is destroyed (id 92, closed again when a service starts).
 */
object NotificationUtils {
    private const val CHANNEL_ID = "gshtlx_service"
    private const val ID_FOREGROUND = 91
    const val ID_SERVICE_DESTROY = 92

    fun closeNotification(context: Context, id: Int) {
        manager(context).cancel(id)
    }

    fun notificationWithForeGround(service: Service) {
        service.startForeground(ID_FOREGROUND, build(service, "${service.javaClass.simpleName} running"))
    }

    fun showNotificationServiceDestroy(context: Context) {
        manager(context).notify(ID_SERVICE_DESTROY, build(context, "Service destroyed"))
    }

    private fun manager(context: Context): NotificationManager {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        return manager
    }

    private fun build(context: Context, text: String): Notification {
        manager(context)
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(context, CHANNEL_ID)
        else Notification.Builder(context)
        return builder.setSmallIcon(android.R.drawable.ic_menu_camera)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(text)
            .build()
    }
}
