/*
 * Keeps a ReportController reference that is fixed at construction.
 */
package startup

import reports.ReportController

class TaskCompleter(val controller: ReportController)
