/*
 * Creates a BlackListScore for a User through a companion-object factory.
 */
package mx.fenvarex.Credi5.model.entitys

import com.fc5.credi5.model.entitys.User

 class BlackListScoreFactory {
     companion object{
         /**
          * Returns a record whose fields all equal the BlackListScore defaults, which are empty
          * strings and zero days.
          */
         fun makeBlackListScore(user: User): BlackListScore{
                return BlackListScore(
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    "",
                    ""
                )
         }
     }
 }
