/*
 * Field-less type that the getCyQuestion reply is parsed into, so Gson keeps none of its data.
 */
package answer.data

class CyQuestionResponse
