/*
 * Concrete handler that adds nothing to BaseContextHandler and passes the context and Bundle
 * straight to its constructor.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;

public class DefaultContextHandler extends BaseContextHandler {

        public DefaultContextHandler(Context context, Bundle params) {
            super(context, params);
        }
}
