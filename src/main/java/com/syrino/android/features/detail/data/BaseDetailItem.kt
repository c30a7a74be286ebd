/*
 * Empty marker interface that gives all detail item classes one shared supertype.
 */
package com.syrino.android.features.detail.data

interface BaseDetailItem
