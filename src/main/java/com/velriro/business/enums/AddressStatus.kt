/*
 * Lists address statuses. getStatusFromText maps exact, case-sensitive names to HasBind or
 * VerifyIng, and any other text to Other.
 */
package com.velriro.business.enums

enum class AddressStatus {
    HasBind,VerifyIng,Other;
    fun getStatusFromText(value:String) : AddressStatus{
       return  when(value){
            "HasBind" ->{
                HasBind
            }
            "VerifyIng" ->{
                VerifyIng
            }
            else ->{
                Other
            }
        }
    }
}
