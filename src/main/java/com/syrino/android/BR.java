package com.syrino.android;

/**
 * Ids of the bindable properties that the app's observables report through notifyPropertyChanged
 * (the class that data binding would generate): 0 stands for every property.
 */
public class BR {
    public static final int _all = 0;

    /** WelcomeChecklistItem's completed state. */
    public static final int completed = 1;
}
