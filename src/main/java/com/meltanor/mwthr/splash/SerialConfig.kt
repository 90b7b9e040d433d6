package com.meltanor.mwthr.splash

/** The app config from the backend, which MainActivity loads when the app starts. */
object SerialConfig {
    /** 1 shows the feed ad on the mine page. */
    @Volatile
    var adFlag = 0
}
