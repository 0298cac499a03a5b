// Stand-in for the outside ad SDK's video render target.
package com.bykv.vk.openvk.fxn.fxn.fxn.gff;

public class b_2 {
}
