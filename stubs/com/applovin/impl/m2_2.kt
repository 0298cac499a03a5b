// Stand-in for the outside ad SDK's video view.
package com.applovin.impl

class m2_2
