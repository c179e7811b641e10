package com.milavia.huanlian.service

import com.beltavik.interfaces.base.IConfigService

/** The app configuration service; IConfigService declares nothing yet. */
class ConfigService : IConfigService
