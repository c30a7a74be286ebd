package com.syrino.android;

import androidx.databinding.BindingBuildInfo;

/**
 * Trigger for the data binding annotation processor.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
