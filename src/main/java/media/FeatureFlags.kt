/*
 * Three immutable booleans: collectReports, collectAnrs and collectBuildIds.
 */
package media

class FeatureFlags(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)
