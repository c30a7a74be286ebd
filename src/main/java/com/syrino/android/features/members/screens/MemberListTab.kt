/*
 * Pairs a member list type with the fragment that shows it and its tab title.
 */
package com.syrino.android.features.members.screens

import com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType
import com.syrino.android.ui.fragments.MBFragment

class MemberListTab(val type: MemberListType, val fragment: MBFragment, val title: String)
