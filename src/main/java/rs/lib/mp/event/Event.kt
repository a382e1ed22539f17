/*
 * Carries no data and only marks that an action happened.
 */
package rs.lib.mp.event

class Event
