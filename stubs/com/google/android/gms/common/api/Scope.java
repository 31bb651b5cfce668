package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not rebuilt here): a scope that a client asks for.
 */
public class Scope
{
}
