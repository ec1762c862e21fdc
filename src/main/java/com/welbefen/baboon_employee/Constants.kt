/*
 * Holds fixed string constants in a single object, inlined wherever they are referenced; most
 * values equal their own names, while EMPLOYEE holds BABOON_MSD.
 */
package com.welbefen.baboon_employee

object Constants {

    const val EMPLOYEE = "BABOON_MSD"

    const val EMPLOYEE_BD_MANAGER = "EMPLOYEE_BD_MANAGER"

    const val EMPLOYEE_BD = "EMPLOYEE_BD"

    const val EMPLOYEE_MANAGER = "EMPLOYEE_MANAGER"

    const val BABOON_CP = "BABOON_CP"

    const val BABOON_MPT = "BABOON_MPT"

    const val BABOON_CMD = "BABOON_CMD"

    const val BABOON_RCM = "BABOON_RCM"

    const val BABOON_OM = "BABOON_OM"

    const val BABOON_KNIGHT = "BABOON_KNIGHT"

    const val BABOON_DRIVER = "BABOON_DRIVER"

    const val BABOON_PMSD = "BABOON_PMSD"
}
