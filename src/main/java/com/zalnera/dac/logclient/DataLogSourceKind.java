package com.zalnera.dac.logclient;

/** How a log source's records are sent: batched with the others, or at once as they happen. */
public enum DataLogSourceKind {
	Normal, RealtimeOnline
}
