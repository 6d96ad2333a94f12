package com.zalnera.androidpad.ui.ms.dmc;

/**
 * A DLNA renderer. Until its caps reply arrives it is taken to play network streams and neither
 * PPVOD nor the app's own streams.
 */
public class DMCRenderItem extends RemoteDevice {

	private static final long serialVersionUID = 1L;

	public String image;
	public boolean supportsNetwork = true;
	public boolean supportsPpvod = false;
	public boolean supportsZalnera = false;
	/** The value of the caps entry that is not one of the three flags. */
	public String capsValue;
	/** Statistics source of the device; null for a plain renderer. */
	public String sourceTag;

	public DMCRenderItem(String uuid, String name) {
		super(uuid, name);
	}

	public DMCRenderItem(String uuid, String name, String image) {
		super(uuid, name, image);
		this.image = image;
	}
}
