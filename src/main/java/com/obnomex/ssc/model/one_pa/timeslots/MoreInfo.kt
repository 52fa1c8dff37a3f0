/*
 * Holds a content and title pair that Gson annotations map from JSON keys, and compares instances
 * by value through equals and hashCode.
 */
package com.obnomex.ssc.model.one_pa.timeslots

import com.google.gson.annotations.SerializedName

class MoreInfo{

    @SerializedName("content")
    private var content: String? = null

    @SerializedName("title")
    private var title: String? = null


    override fun equals(other: Any?): Boolean {
        return if (this === other) true else other is MoreInfo && (content == other.content && title == other.title)
    }

    fun getContent(): String?{
        return content
    }

    fun getTitle(): String?{
        return title
    }

    /**
     * Null fields count as 0, so with content null and title "a" the hash is 31*0 + 97 = 97.
     */
    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MoreInfo(content=$content, title=$title)"
    }


}
