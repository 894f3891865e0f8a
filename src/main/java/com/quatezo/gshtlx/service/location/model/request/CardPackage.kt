/*
 * Encodes a card id and ICCID as a comma-separated text packet ending in #.
 */
package com.quatezo.gshtlx.service.location.model.request

data class  CardPackage(val id: String, val iccid: String) : BaseStringPackage {
    override fun encode(): String {
        return "\$P,4,$id,$iccid,#"
    }
}
