/*
 * Abstract support-library Fragment base that also implements ShowFramgent.
 */
package com.ralsavo.customer;

import android.support.v4.app.Fragment;

public abstract class DDTabFragment extends Fragment implements ShowFramgent{
}
