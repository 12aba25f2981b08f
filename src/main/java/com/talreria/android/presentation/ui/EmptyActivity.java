package com.talreria.android.presentation.ui;

import core.Logger;

import logging.LoggerHolder;

import android.os.Bundle;

import com.talreria.android.R;

import h.g_2;

/**
 * EmptyActivity - Placeholder Activity
 *
 * A minimal Activity that only shows an empty layout and logs its creation.
 */
public final class EmptyActivity extends g_2 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_fragment);
        Logger logger = LoggerHolder.logger;
        Object[] args = new Object[] {};
        logger.getClass();
        Logger.enter(args);
    }
}
