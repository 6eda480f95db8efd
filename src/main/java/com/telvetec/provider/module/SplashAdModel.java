package com.telvetec.provider.module;

/**
 * A splash screen ad answer. Nothing in the app reads its fields; SplashPresenterView only names
 * the entry type it is handed.
 */
public class SplashAdModel {

    /** One ad entry of the splash screen. */
    public static class AdData {
    }
}
