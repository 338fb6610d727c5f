/*
 * Strips the customer-app API prefix from a URL, returning the path up to any query, e.g.
 * ".../api/priv/customerapp/v1/users/5?x=1" gives "users/5".
 */
package app.network

object ApiPathExtractor  {
    fun extractApiPath(fullUrl: String): String? {

        try {
            return if (fullUrl.contains("?"))  fullUrl.substring(fullUrl.indexOf("/api/priv/customerapp/v1/"), fullUrl.indexOf("?")).replace("/api/priv/customerapp/v1/","")
            else fullUrl.substring(fullUrl.indexOf("/api/priv/customerapp/v1/")).replace("/api/priv/customerapp/v1/","")
        }
        catch (e: StringIndexOutOfBoundsException) {
            return null
        }
    }
}
