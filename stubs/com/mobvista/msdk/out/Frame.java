package com.mobvista.msdk.out;

/** Stand-in for the MobVista SDK (an ad service, not rebuilt here):  a frame of ads. */
public class Frame {
}
