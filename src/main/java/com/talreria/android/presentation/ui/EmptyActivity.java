package com.talreria.android.presentation.ui;

import logging.Logger;

import logging.LoggerHolder;

import android.os.Bundle;

import com.talreria.android.R;

import androidx.appcompat.app.AppCompatActivity;

/**
 * EmptyActivity - Placeholder Activity
 *
 * A minimal Activity that only shows an empty layout and logs its creation.
 */
public final class EmptyActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_fragment);
        Logger logger = LoggerHolder.getLogger();
        Object[] args = new Object[] {};
        logger.getClass();
        Logger.enter(args);
    }
}
