package com.aliplayer.model.listener; public interface OnStoppedListener { void onStop(); }
