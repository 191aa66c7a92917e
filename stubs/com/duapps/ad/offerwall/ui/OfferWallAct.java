package com.duapps.ad.offerwall.ui;

import android.app.Activity;

/** Stand-in for the DU Ad Platform SDK (an ad service, not rebuilt here):  the offer wall, an empty activity. */
public class OfferWallAct extends Activity {
}
