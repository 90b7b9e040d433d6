/*
 * Reads versionName through App.instance, so it needs App.onCreate to have run; a null version
 * name becomes "".
 */
package com.meltanor.mwthr.utils

import com.meltanor.mwthr.App

object StringUtils {
    /** The versionName the manifest gives. */
    fun getAppVersionName(): String =
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0).versionName.orEmpty()
}
