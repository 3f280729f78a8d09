/*
 * Outcomes of a timetable fetch, returned by DataGrabber and read in its onPostExecute.
 */
package hr.aldevia.hzapp.enums;

public enum ConnectionMessage {
    OK,
    NOTRAINS,
    TIMEOUT,
    PINGPROBLEM,
    RUNTIMEERROR;
}
