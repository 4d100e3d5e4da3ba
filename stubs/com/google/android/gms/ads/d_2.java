// Stand-in for the ad service's request builder, which is not rebuilt here: it builds an empty request.
package com.google.android.gms.ads;

public class d_2 {
    public d_2 a() {
        return this;
    }
}
