/* Stand-in for the MSA OAID SDK's callback that receives the identifier supplier. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
