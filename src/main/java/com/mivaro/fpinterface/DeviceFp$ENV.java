package com.mivaro.fpinterface;

/**
 * The fingerprint service's environments; each has its own collect address (see SendTask).
 * With none, the ext given to init is the address.
 */
public enum DeviceFp$ENV {
	PRE, PRD, SIT, PREN, POC, PST
}
