package com.lorlevik.app.data

import com.lorlevik.app.data.db.SuppressedNotificationDao

/**
 * Gives the view models, jobs and the capture service the one DAO of suppressed notifications.
 */
class SuppressedNotificationRepository(val dao: SuppressedNotificationDao)
