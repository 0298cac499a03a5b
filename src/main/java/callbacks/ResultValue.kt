/*
 * Stateless empty class that ResultCallback.onResult takes as its argument type.
 */
package callbacks

class ResultValue
