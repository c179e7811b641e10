package com.milavia.huanlian.service

import com.beltavik.interfaces.service.INotificationService

/** The app's system notifications; the screens only hold it, its contract has no members. */
class NotificationService : INotificationService
