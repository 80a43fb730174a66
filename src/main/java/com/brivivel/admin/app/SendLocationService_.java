package com.brivivel.admin.app;

import android.content.Context;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class SendLocationService_
    extends SendLocationService
{


    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<SendLocationService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, SendLocationService_.class);
        }

    }

}
