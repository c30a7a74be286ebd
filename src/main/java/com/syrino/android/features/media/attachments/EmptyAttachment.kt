package com.syrino.android.features.media.attachments

/**
 * Stands for "no attachment", so callers can test with `is EmptyAttachment` instead of null.
 */
class EmptyAttachment : BaseAttachment()
