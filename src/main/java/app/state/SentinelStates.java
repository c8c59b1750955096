/*
 * Holds three named SentinelState constants, each created once and shared as a static final field.
 */
package app.state;

import app.symbol.SentinelState;

public abstract class SentinelStates
{
 public static final SentinelState NULL_STATE = new SentinelState("NULL");
 public static final SentinelState UNINITIALIZED_STATE = new SentinelState("UNINITIALIZED");
 public static final SentinelState DONE_STATE = new SentinelState("DONE");
 
}
