/*
 * Common base for models, observable for data binding and serializable.
 */
package com.zallerix.freeride.common.model;

import android.databinding.BaseObservable;

import java.io.Serializable;

public class BaseModel extends BaseObservable implements Serializable {

}
