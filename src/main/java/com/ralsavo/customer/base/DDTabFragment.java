/*
 * Abstract support fragment whose subclasses must supply onShow, onHide and onRefresh.
 */
package com.ralsavo.customer.base;

import android.support.v4.app.Fragment;

public abstract class DDTabFragment extends Fragment implements ShowFramgent {
}
