/*
 * Carries the generic list type Gson needs to parse remote ad configs.
 */
package com.hm.admanagerx

import com.google.gson.reflect.TypeToken

class RemoteAdConfigListType : TypeToken<List<RemoteAdConfig>>()
