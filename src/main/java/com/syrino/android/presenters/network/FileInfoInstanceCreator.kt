/*
 * Supplies FileInfo.empty to Gson as the starting instance whenever Gson must create a FileInfo
 * while deserializing.
 */
package com.syrino.android.presenters.network

import com.google.gson.InstanceCreator
import com.syrino.android.features.media.data.FileInfo
import java.lang.reflect.Type

class FileInfoInstanceCreator : InstanceCreator<FileInfo>
{
    override fun createInstance(type: Type?) : FileInfo
    {
        return FileInfo.empty
    }
}
